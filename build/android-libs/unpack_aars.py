"""Unpacks each AAR that maven-dependency-plugin copied to target/aars: classes.jar and libs/*.jar into
target/classes (so this module's jar carries them), res/, R.txt and the manifest package into target/aar-res/<name>/."""
import os, re, shutil, sys, zipfile

target = sys.argv[1]
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
res_root = os.path.join(target, 'aar-res')
shutil.rmtree(res_root, ignore_errors=True)
os.makedirs(classes, exist_ok=True)


def unpack_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            # META-INF is dropped but for service lists and Kotlin's module files (without these, kotlinc does not
            # see a library's top-level functions and extensions, e.g. core-ktx's View.isVisible).
            if entry.is_dir() or entry.filename.startswith('META-INF/') and not entry.filename.startswith('META-INF/services/') \
                    and not entry.filename.endswith('.kotlin_module'):
                continue
            out = os.path.join(classes, entry.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(jar.read(entry))


for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    base = name[:-4]
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        names = aar.namelist()
        for entry in names:
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                unpack_jar(aar.read(entry))
        out = os.path.join(res_root, base)
        os.makedirs(out, exist_ok=True)
        manifest = aar.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else ''
        m = re.search(r'package="([^"]+)"', manifest)
        with open(os.path.join(out, 'package.txt'), 'w') as f:
            f.write(m.group(1) if m else '')
        for entry in names:
            if entry == 'R.txt' or (entry.startswith('res/') and not entry.endswith('/')):
                dest = os.path.join(out, entry)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, 'wb') as f:
                    f.write(aar.read(entry))
