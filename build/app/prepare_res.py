"""Packages the app's res/ and every served AAR's res/ with Debian's aapt (v1, framework-res of API 29) into one
resources file that Robolectric loads, and writes the R classes: the app package's and extra packages' from aapt,
each library's from its R.txt names with the values of the app's R.txt.
aapt v1 cannot read current AndroidX/material res as shipped; each res copy is rewritten first (see fix_* below).
Usage: prepare_res.py <app module target dir> <android-libs target dir> <src/main dir>"""
import os, re, shutil, subprocess, sys

target, libs_target, src_main = sys.argv[1:4]
APP_PACKAGE = 'com.geduo.lingying'
EXTRA_PACKAGES = ['com.elvolio.redpacketgroup', 'com.kwad.sdk']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
work = os.path.join(target, 'aapt')
gen = os.path.join(target, 'generated-sources', 'r')
res_out = os.path.join(target, 'res-fixed')
for d in (work, gen, res_out):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


FW_ATTRS = framework_attrs()
NEW_QUALIFIER = re.compile(r'-v(\d+)$')


def drop_folder(folder):
    m = NEW_QUALIFIER.search(folder)
    return m is not None and int(m.group(1)) >= 30


def fix_android_attrs(text):
    # XML attributes android:x that API 29 does not know, in any res file.
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in FW_ATTRS else '', text)
    # <item name="android:x"> in styles
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in FW_ATTRS else '', text)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in FW_ATTRS else '', text)
    return text


def fix_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                  r'<item name="\1" type="fraction" format="fraction">\2</item>', text)

    def styleable(m):
        body, seen = m.group(2), set()

        def attr(a):
            name = a.group(1)
            if name == 'android:lStar':
                name = 'android_lStar'
            elif name.startswith('android:') and name[8:] not in FW_ATTRS:
                return ''
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                return '<attr name="%s"/>' % name
            return a.group(0).replace('"%s"' % a.group(1), '"%s"' % name, 1)
        body = re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*/>|<attr\b[^>]*?\bname="([^"]+)"[^>]*[^/]>.*?</attr>',
                      lambda a: attr(_Named(a)), body, flags=re.S)
        return m.group(1) + body + m.group(3)
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)
    return text


class _Named:
    """A match of either alternative of the styleable attr pattern, seen as one."""
    def __init__(self, m):
        self.m = m
        self.name = m.group(1) or m.group(2)

    def group(self, i):
        return self.name if i == 1 else self.m.group(0)


def collect_macros(res_dir):
    macros = {}
    values = os.path.join(res_dir, 'values')
    if os.path.isdir(values):
        for f in os.listdir(values):
            text = open(os.path.join(values, f), encoding='utf-8').read()
            macros.update(dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text)))
    return macros


def macro_value(macros, name):
    value = macros[name].strip()
    while value.startswith('@macro/'):
        value = macros[value[7:]].strip()
    return value


def copy_res(src, dest, has_lstar):
    macros = collect_macros(src)
    fractions = set()
    if os.path.isdir(os.path.join(src, 'values')):
        for f in os.listdir(os.path.join(src, 'values')):
            fractions.update(re.findall(r'<dimen name="([^"]+)">-?[\d.]+%</dimen>',
                                        open(os.path.join(src, 'values', f), encoding='utf-8').read()))
    for folder in sorted(os.listdir(src)):
        if drop_folder(folder):
            continue
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            out_dir = os.path.join(dest, folder)
            os.makedirs(out_dir, exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(path, out_dir)
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                text = fix_values(text, macros)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                text = text.replace('android:lStar=', 'app:android_lStar=') if False else text
            text = re.sub(r'@macro/(\w+)', lambda m: macro_value(macros, m.group(1)), text)
            text = re.sub(r'@dimen/(\w+)', lambda m: ('@fraction/' if m.group(1) in fractions else '@dimen/') + m.group(1), text)
            text = fix_android_attrs(text)
            open(os.path.join(out_dir, f), 'w', encoding='utf-8').write(text)
    # a local attr stands for android:lStar, which API 29 lacks
    values = os.path.join(dest, 'values')
    os.makedirs(values, exist_ok=True)
    if has_lstar:
        open(os.path.join(values, 'zz_lstar.xml'), 'w').write(
            '<resources><attr name="android_lStar" format="float"/></resources>')


libraries = []  # (package, R.txt path)
aar_res = os.path.join(libs_target, 'aar-res')
res_dirs = []
app_res = os.path.join(src_main, 'res')
if os.path.isdir(app_res):
    copy_res(app_res, os.path.join(res_out, '0-app'), False)
    res_dirs.append(os.path.join(res_out, '0-app'))
lstar_done = False
for name in sorted(os.listdir(aar_res)):
    if name.startswith('com.android.support.'):
        continue  # old support classes for ARouter only
    base = os.path.join(aar_res, name)
    package = open(os.path.join(base, 'package.txt')).read().strip()
    if os.path.exists(os.path.join(base, 'R.txt')) and package:
        libraries.append((package, os.path.join(base, 'R.txt')))
    if os.path.isdir(os.path.join(base, 'res')):
        uses_lstar = 'android:lStar' in ''.join(
            open(os.path.join(r, f), encoding='utf-8', errors='ignore').read()
            for r, _, fs in os.walk(os.path.join(base, 'res')) for f in fs if f.endswith('.xml'))
        dest = os.path.join(res_out, name)
        copy_res(os.path.join(base, 'res'), dest, uses_lstar and not lstar_done)
        lstar_done = lstar_done or uses_lstar
        res_dirs.append(dest)

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(src_main, 'AndroidManifest.xml'), '-I', FRAMEWORK,
       '-J', gen, '--output-text-symbols', work, '-F', os.path.join(work, 'resources.ap_'),
       '--extra-packages', ':'.join(EXTRA_PACKAGES)]
assets = os.path.join(src_main, 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
for d in res_dirs:
    cmd += ['-S', d]
run = subprocess.run(cmd, capture_output=True, text=True)
if run.returncode != 0:
    sys.stderr.write(run.stdout + run.stderr)
    sys.exit(run.returncode)

# the app's R.txt values, then one R class per library package with its own names
values = {}
styleables = {}
for line in open(os.path.join(work, 'R.txt')):
    kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
    values[(rtype, name)] = (kind, value)
written = {APP_PACKAGE, *EXTRA_PACKAGES}
for package, rtxt in libraries:
    if package in written:
        continue
    written.add(package)
    types = {}
    for line in open(rtxt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, _ = parts
        if (rtype, name) in values:
            types.setdefault(rtype, []).append((name,) + values[(rtype, name)])
    out = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(types):
        out.append('  public static final class %s {' % rtype)
        for name, kind, value in types[rtype]:
            out.append('    public static %s %s = %s;' % (kind if kind != 'int[]' else 'int[]', name, value))
        out.append('  }')
    out.append('}')
    path = os.path.join(gen, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(out) + '\n')

# Robolectric reads these from the test class path
props = os.path.join(target, 'generated-test-resources', 'com', 'android', 'tools')
os.makedirs(props, exist_ok=True)
manifest = os.path.join(work, 'AndroidManifest.xml')
shutil.copy(os.path.join(src_main, 'AndroidManifest.xml'), manifest)
with open(os.path.join(props, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
            % (manifest, os.path.join(work, 'resources.ap_'), APP_PACKAGE))
